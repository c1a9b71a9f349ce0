// Stand-in for the host back end: wraps the binary data of a file or image attribute.
package com.quavera.nativemodule;

public class DataWrapper {
}
