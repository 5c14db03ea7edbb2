// Stand-in for the Spectrum platform's API: marks a REST resource that the platform publishes.
package com.g1.dcg.manager;

public @interface Manager {
}
