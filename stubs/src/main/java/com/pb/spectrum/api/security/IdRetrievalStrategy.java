// Stand-in for the Spectrum platform's API: tells the security manager the id of an object it filters.
package com.pb.spectrum.api.security;

public interface IdRetrievalStrategy {
    String getId(Object object);
}
