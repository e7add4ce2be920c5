/*
 * Marks subclasses as Serializable; it holds no fields of its own.
 */
package com.calbedor.plugin.videoplayer.request;

import java.io.Serializable;

/**
 * Base of the entities parsed from the service's answers.
 */
public class CommonEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
