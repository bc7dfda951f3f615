// Replacement of the maker's network library net.ixleria.lib.net (not served): where the library
// writes its log of each request and answer (set with NetworkManager.logger).
package net.ixleria.lib.net;

public interface NetworkLogger {
    void log(String message);
}
