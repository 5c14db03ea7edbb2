// Stand-in for the Spectrum platform's API: the kind of node a remote manager runs on.
package com.pb.spectrum.api.remoting;

public enum NodeFilter {
    Configuration, Runtime
}
