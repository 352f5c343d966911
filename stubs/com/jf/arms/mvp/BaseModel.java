package com.jf.arms.mvp;

import com.jf.arms.integration.IRepositoryManager;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a model that holds the repository manager until it is destroyed. */
public class BaseModel implements IModel {
    protected IRepositoryManager mRepositoryManager;

    public BaseModel(IRepositoryManager repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void onDestroy() {
        mRepositoryManager = null;
    }
}
