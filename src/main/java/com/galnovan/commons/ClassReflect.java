/*
 * Looks up a class by its fully qualified name and returns its public constructor taking exactly
 * the given parameter types, throwing if either cannot be found.
 */
package com.galnovan.commons;

import java.lang.reflect.Constructor;

/**
 * 按类名取构造函数
 */
public class ClassReflect {

	public static Constructor getConstructor(String className, Class[] parameterTypes) throws ClassNotFoundException, NoSuchMethodException {
		return Class.forName(className).getConstructor(parameterTypes);
	}
}
