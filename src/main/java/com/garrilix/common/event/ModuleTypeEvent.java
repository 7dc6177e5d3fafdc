package com.garrilix.common.event;

/**
 * A module of the page was shown (type 0) or clicked (type 1).
 */
public class ModuleTypeEvent {

    private final int moduleId;
    private final int type;

    public ModuleTypeEvent(int moduleId, int type) {
        this.moduleId = moduleId;
        this.type = type;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getType() {
        return type;
    }
}
