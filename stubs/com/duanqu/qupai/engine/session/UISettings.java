// Stand-in for the Qupai recorder's UI switches (the stand-in record page has no UI to switch).
package com.duanqu.qupai.engine.session;

public interface UISettings {

    boolean hasEditor();

    boolean hasImporter();

    boolean hasGuide();

    boolean hasSkinBeautifer();
}
