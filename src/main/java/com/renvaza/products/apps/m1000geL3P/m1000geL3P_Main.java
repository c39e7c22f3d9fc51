/*
 * Entry point: main creates this Main subclass and calls its inherited init with the arguments;
 * initOemVersion passes agent to CompanyHelper.setupVersion.
 */
package com.renvaza.products.apps.m1000geL3P;

import com.renvaza.deviceMgmt.products.WebIf.Main;
import com.renvaza.utils.CompanyHelper;

public class m1000geL3P_Main extends Main {

	public static void main(String[] args) throws Exception {
		new m1000geL3P_Main().init(args);
	}
	
	@Override
	public void initOemVersion() {
		
		CompanyHelper.setupVersion(agent);
		
	}
}
