/*
 * Wraps one string list; UncheckedListManager saves and loads it whole.
 */
package app.clean.ui2;

import java.util.List;

public class UncheckedList {
	public List<String> list;

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}
