/*
 * Code and message are public fields; the payload goes through a getter and setter.
 */
package com.calbedor.plugin.videoplayer.request;

/**
 * 接口返回结果：returncode、message 和解析出的数据
 */
public class Result<T> {
	public int returncode;
	public String message;
	private T result;

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
