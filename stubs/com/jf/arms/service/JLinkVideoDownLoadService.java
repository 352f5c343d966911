package com.jf.arms.service;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry). */
public class JLinkVideoDownLoadService {
}
