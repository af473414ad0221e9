package rxutil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Thread switching for the presenters' streams: work on the io pool, results on the main thread.
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> io_main() {
        // subscribeOn moves the upstream work to the io pool; observeOn delivers every item and
        // error on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
