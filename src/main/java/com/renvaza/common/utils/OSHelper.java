/*
 * Maps the JVM's os.name and os.arch properties onto two small enums and answers family,
 * architecture and executable-suffix questions from them. Each no-argument method reads the system
 * property and delegates to the overload that takes a string, so detection can also be tested with
 * given names. Names the code does not recognise raise UnsupportedOperationException instead of
 * falling back to a default. For that reason the is* checks throw on an unknown platform rather
 * than returning false.
 */
package com.renvaza.common.utils;

public class OSHelper {

	public static enum OsFamily { linux, mac_os, windows;
		public String getOsFamily( ) {
			switch( this ) {
				// Gives back the substring that getOsFamily(String) matches on; other constants
				// use their enum name.
				case mac_os: return "mac os"; 
				default: return name();
			}
		}

		public String getExecutableSuffix( ) {
			switch( this ) {
			case windows: return ".exe";
			default: return "";
			}
		}
		
	};
	
	public static enum OsArch { arch32, arch64;
		public String getOsArch() {
			// Depends on the host OS family, so it throws UnsupportedOperationException on an OS
			// that is not recognised.
			return getOsArch( OSHelper.getOsFamily() );
		}
		
		public String getOsArch(OsFamily family) {
			switch( this ) {
			case arch32: {
				// Only the 32-bit naming differs by family: Windows uses "x86", Linux and Mac OS
				// use "i386".
				switch( family ) {
				case linux: return "i386";
				case mac_os: return "i386";
				case windows: return "x86";
				}
			}
			case arch64: {
				switch( family ) {
				case linux: return "amd64";
				case mac_os: return "amd64";
				case windows: return "amd64";
				}
			}
			}
			throw new UnsupportedOperationException();
		}
	};
	
	public static boolean isWindows() {
		return getOsFamily().equals( OsFamily.windows );
	}
	
	public static boolean isMacOs() {
		return getOsFamily().equals( OsFamily.mac_os );
	}
	
	public static boolean isLinux() {
		return getOsFamily().equals( OsFamily.linux );
	}
	
	public static boolean isArch32() {
		return getOsArch().equals(OsArch.arch32);
	}
	
	public static boolean isArch64() {
		return getOsArch().equals(OsArch.arch64);
	}
	
	public static OsArch getOsArch() throws UnsupportedOperationException {
		return getOsArch( System.getProperty( "os.arch" ) );
	}

	public static OsFamily getOsFamily() throws UnsupportedOperationException {
		return getOsFamily( System.getProperty( "os.name" ) );
	}

	public static String getExecutableSuffix() throws UnsupportedOperationException {		
		return getExecutableSuffix( System.getProperty( "os.name" ) );
	}

	public static boolean isLinux(String osName) {
		return getOsFamily(osName).equals( OsFamily.linux );
	}
	
	public static boolean isMacOs(String osName ) {
		return getOsFamily(osName).equals( OsFamily.mac_os );
	}
	
	public static boolean isWindows(String osName ) {
		return getOsFamily(osName).equals( OsFamily.windows );
	}

	public static boolean isArch32(String osArch) {
		return getOsArch(osArch).equals(OsArch.arch32);
	}
	
	public static boolean isArch64(String osArch) {
		return getOsArch(osArch).equals(OsArch.arch64);
	}
	
	public static OsArch getOsArch(String osArch) throws UnsupportedOperationException {
		// Only these exact, case-sensitive strings are recognised; any other value, such as
		// "x86_64", throws.
		if (osArch.equals("x86") || osArch.equals("i386"))
			return OsArch.arch32;
		else if (osArch.equals("amd64"))
			return OsArch.arch64;
	
		throw new UnsupportedOperationException("Unknown OS architecture: " + osArch);
	}

	public static OsFamily getOsFamily(String osName) throws UnsupportedOperationException {
		// Matching is case-insensitive and by substring, checked in the order linux, mac os,
		// windows; for example "Mac OS X" yields mac_os.
		String osNameLower = osName.toLowerCase();
		
		if( osNameLower.indexOf( "linux" ) >= 0 ) {
			return OsFamily.linux;
		} else if( osNameLower.indexOf( "mac os" ) >= 0 ) {
			return OsFamily.mac_os;
		} else if( osNameLower.indexOf( "windows" ) >= 0 ) {
			return OsFamily.windows;
		}
	
		throw new UnsupportedOperationException("Unknown OS name: " + osName);
	}

	public static String getExecutableSuffix(String osName) throws UnsupportedOperationException {
		// Uses the same substring rules as getOsFamily(String); Windows gets ".exe", Linux and Mac
		// OS get an empty suffix.
		String osNameLower = osName.toLowerCase();
		
		if (osNameLower.indexOf("linux") >= 0)
		  return "";
		else if (osNameLower.indexOf("mac os") >= 0)
		  return "";
		else if (osNameLower.indexOf("windows") >= 0)
			return ".exe";
	
		throw new UnsupportedOperationException("Unknown OS name: " + osName);
	}

}
