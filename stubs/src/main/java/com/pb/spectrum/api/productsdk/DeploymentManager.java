// Stand-in for the Spectrum platform's API: deploys the deployable factories it accepts.
package com.pb.spectrum.api.productsdk;

public interface DeploymentManager {
    boolean accepts(Object deployableFactory);

    void deploy(Object deployableFactory);

    void undeploy(Object deployableFactory);
}
