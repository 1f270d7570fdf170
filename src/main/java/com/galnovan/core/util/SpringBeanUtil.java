/*
 * Gives static access to Spring beans by name. Spring calls setApplicationContext when this class
 * is registered as a bean, which stores the context in a static field; getBean must not run before
 * that, while context is still null.
 */
package com.galnovan.core.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 取Spring容器中的对象，本身登记为Spring的bean，由容器填入上下文
 */
public class SpringBeanUtil implements ApplicationContextAware {
	private static ApplicationContext context;
	private static SpringBeanUtil instance = new SpringBeanUtil();

	public static SpringBeanUtil getInstance() {
		return instance;
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}
}
