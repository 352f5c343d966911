package com.jf.arms.integration;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the source of remote services that models are built with. */
public interface IRepositoryManager {
}
