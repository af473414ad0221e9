/*
 * Callback for a file search: a batch of found paths, then completion.
 */
package app.filesearch;

import java.util.List;

public interface FileSearchCallback {
	void onFinded(List<String> results);
	void onFinished(FileSearchTask thread);
}
