// Stand-in for the Spectrum platform's API: marks the deployment manager of a product module.
package com.pb.spectrum.api.productsdk;

public @interface DeployableManager {
}
