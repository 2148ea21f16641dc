package cybevia.com.base.baserx;

import rx.Observable;

import cybevia.com.base.BaseRespose;

/**
 * Unwraps BaseRespose: code 200 emits data (null allowed) and completes; any other code, or no
 * body, ends in a ServerException that carries the server's message.
 */
public class RxHelper {

    public static <T> Observable.Transformer<BaseRespose<T>, T> handleResult() {
        return observable -> observable.flatMap(respose -> {
            if (respose == null) {
                return Observable.error(new ServerException(null));
            }
            if (respose.isStatus()) {
                return Observable.just(respose.data);
            }
            return Observable.error(new ServerException(respose.message));
        });
    }

    /**
     * A request the server answered but refused.
     */
    public static class ServerException extends RuntimeException {
        public ServerException(String message) {
            super(message);
        }
    }
}
