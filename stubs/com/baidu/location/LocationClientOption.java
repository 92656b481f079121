// Stand-in for the Baidu location SDK's request options (a fix from the setting always has its address).
package com.baidu.location;

public class LocationClientOption {

    public void setIsNeedAddress(boolean needAddress) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setCoorType(String coorType) {
    }
}
