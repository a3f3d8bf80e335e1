// Stand-in for the Adobe AIR runtime's FREExtension (not served by any registry): what the host
// loads from an extension.
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
