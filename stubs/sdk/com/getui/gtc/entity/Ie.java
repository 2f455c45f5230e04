// Stand-in for Getui GTC Ie: the description of a partner SDK.
package com.getui.gtc.entity;

public class Ie {
}
