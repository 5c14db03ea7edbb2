// Stand-in for the Spectrum platform's API: a failure to read an XML document into an object.
package com.g1.cdq.util.xml;

public class MarshallerException extends Exception {
}
