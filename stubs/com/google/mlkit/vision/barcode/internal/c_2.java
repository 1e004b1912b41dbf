// Stands in for ML Kit's barcode scanner implementation (R8 name c_2; ML Kit is not served): only
// its type is passed along.
package com.google.mlkit.vision.barcode.internal;

public class c_2 {
}
