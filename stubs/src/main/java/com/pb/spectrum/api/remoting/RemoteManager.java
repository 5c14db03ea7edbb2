// Stand-in for the Spectrum platform's API: marks a manager that the platform calls across its nodes.
package com.pb.spectrum.api.remoting;

public @interface RemoteManager {
    NodeFilter nodeType();

    MessageType destinationType();

    String beanName();

    boolean async();
}
