// Stand-in for the Spectrum platform's API: how a remote manager is reached.
package com.pb.spectrum.api.remoting;

public enum MessageType {
    PointToPoint
}
