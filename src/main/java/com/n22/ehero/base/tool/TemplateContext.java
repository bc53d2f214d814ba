package com.n22.ehero.base.tool;

import org.apache.velocity.VelocityContext;

/**
 * 模板上下文
 */
public class TemplateContext extends VelocityContext {
}
