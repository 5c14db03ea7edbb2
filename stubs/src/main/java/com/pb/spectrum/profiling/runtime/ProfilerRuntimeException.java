// Stand-in for the product's profiler runtime, another module of the product: a failed profile run.
package com.pb.spectrum.profiling.runtime;

public class ProfilerRuntimeException extends Exception {
}
