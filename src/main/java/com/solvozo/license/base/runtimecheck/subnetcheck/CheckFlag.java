package com.solvozo.license.base.runtimecheck.subnetcheck;

import java.io.Serializable;

/*
 * This class contains the result of the check
 */
public class CheckFlag implements Serializable{
	private static final long serialVersionUID = 1L;
	private boolean flag;
	
	public CheckFlag() {	
		flag = false;
	}
	
	public synchronized boolean getFlag() {
		return flag;
	}
	
	public synchronized void markSet() {
		flag = true;
	}
		
}
