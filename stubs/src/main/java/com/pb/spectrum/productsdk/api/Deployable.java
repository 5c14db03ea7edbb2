// Stand-in for the Spectrum platform's API: marks a factory that the platform deploys at startup.
package com.pb.spectrum.productsdk.api;

public @interface Deployable {
    String name();
}
