// Stand-in for the analytics SDK's report-sending policy (obfuscated name kept as called):
// only the value the app passes exists. Nothing is ever sent.
package com.baidu.mobstat;

public enum e {
	APP_START
}
