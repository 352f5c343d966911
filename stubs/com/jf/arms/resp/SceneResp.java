package com.jf.arms.resp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a scene */
public class SceneResp implements Serializable {
    private String createTime;
    private String updateTime;
    private int autoSubType;
    private String sceneId;
    private String sceneName;
    private String groupId;
    private String creatorId;
    private String description;
    private int sceneType;
    private int conditionLogic;
    private int isEnable;
    private int isDefault;
    private int invalid;
    private String iconId;
    private String iconValue;
    private String colorId;
    private String colorValue;
    private String localPath;
    public boolean isSelect;
    private List<ConditionResp> conditionList = new ArrayList<>();
    private List<ActionResp> actionList = new ArrayList<>();

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getAutoSubType() {
        return autoSubType;
    }

    public void setAutoSubType(int autoSubType) {
        this.autoSubType = autoSubType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getConditionLogic() {
        return conditionLogic;
    }

    public void setConditionLogic(int conditionLogic) {
        this.conditionLogic = conditionLogic;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getIconValue() {
        return iconValue;
    }

    public void setIconValue(String iconValue) {
        this.iconValue = iconValue;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public List<ConditionResp> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<ConditionResp> conditionList) {
        this.conditionList = conditionList;
    }

    public List<ActionResp> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionResp> actionList) {
        this.actionList = actionList;
    }
}
