/*
 * URL parts shared by DispatchHelper, which builds dispatch URLs, and DispatchCenter, which reads
 * them.
 */
package com.tortazo.basetools.dispatcher;

public class DispatchConfig {
    public static final String SCHEME = "delivery";
    public static final String PATH = "dispatch.do";
    public static final String PARAM_TARGET_CLASS = "target_class";
}
