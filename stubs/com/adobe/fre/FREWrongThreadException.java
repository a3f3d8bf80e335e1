// Stand-in for the Adobe AIR runtime's FREWrongThreadException: a value made off the runtime's
// thread; this stand-in never throws it, but callers must handle it as they would with AIR.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
