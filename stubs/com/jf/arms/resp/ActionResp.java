package com.jf.arms.resp;

import java.io.Serializable;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a scene action */
public class ActionResp implements Serializable {
    private GroupDeviceListResp refDevice;
    private int actionType;
    private String actionRefId;
    private String actionName;
    private String localPath;
    private ActionValueResp actionValue;
    private SceneResp refScene;
    private int invalid;

    public GroupDeviceListResp getRefDevice() {
        return refDevice;
    }

    public void setRefDevice(GroupDeviceListResp refDevice) {
        this.refDevice = refDevice;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionRefId() {
        return actionRefId;
    }

    public void setActionRefId(String actionRefId) {
        this.actionRefId = actionRefId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public ActionValueResp getActionValue() {
        return actionValue;
    }

    public void setActionValue(ActionValueResp actionValue) {
        this.actionValue = actionValue;
    }

    public SceneResp getRefScene() {
        return refScene;
    }

    public void setRefScene(SceneResp refScene) {
        this.refScene = refScene;
    }

    /** Whether the action is whole: a device with its value, or the scene it runs. */
    public boolean isValid() {
        switch (actionType) {
            case 0:
                return actionRefId != null && actionValue != null;
            case 2:
                return actionRefId != null && refScene != null;
            default:
                return false;
        }
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }
}
