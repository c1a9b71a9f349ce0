// Stand-in for the host back end: how binary data is transcoded when it is read.
package com.quavera.nativemodule;

public class TranscodingConfiguration {
}
