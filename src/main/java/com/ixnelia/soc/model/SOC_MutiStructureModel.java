/*
 * Base class for models that hold a child list, which getChildList returns as an untyped List.
 */
package com.ixnelia.soc.model;

import java.util.List;

/**
 * 描述 有多维关联的即含子项i的
 */
public abstract class SOC_MutiStructureModel extends SOC_BaseModel {

    private static final long serialVersionUID = 1L;

    public abstract List getChildList();
}
