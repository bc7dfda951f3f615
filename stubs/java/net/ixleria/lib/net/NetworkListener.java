// Replacement of the maker's network library net.ixleria.lib.net (not served): the callbacks of one
// request made through NetworkManager.requestByRxJava, all on the Android main thread.
package net.ixleria.lib.net;

public interface NetworkListener<M> {
    void onRequestPre();

    void onRequestSuccess(M m);

    void requestError(IxleriaException e);

    void onRequestError(IxleriaException e);

    void onRequestComplete();
}
