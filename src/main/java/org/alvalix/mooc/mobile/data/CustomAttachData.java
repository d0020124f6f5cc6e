/*
 * Holds one attachment's id, file URL, file name and server URL, all set by the constructor.
 * Afterwards only the id and the server URL can be changed; the file URL and the file name have
 * getters only.
 */
package org.alvalix.mooc.mobile.data;

public class CustomAttachData {

    int mAttachId = 0;
    String mAttachFileUrl = null;
    String mAttachFileName = null;
    String mAttachServerUrl = null;


    public CustomAttachData(int attachId, String attachFileUrl, String attachFileName, String attachServerUrl) {
        mAttachId = attachId;
        mAttachFileUrl = attachFileUrl;
        mAttachFileName = attachFileName;
        mAttachServerUrl = attachServerUrl;
    }

    public int getAttachId() {
        return mAttachId;
    }

    public void setAttachId(int id) {
        mAttachId = id;
    }

    public String getAttachFileUrl() {
        return mAttachFileUrl;
    }

    public String getAttachFileName() {
        return mAttachFileName;
    }

    public String getAttachServerUrl() {
        return mAttachServerUrl;
    }

    public void setAttachServerUrl(String attachServerUrl) {
        mAttachServerUrl = attachServerUrl;
    }

}
