package com.sm.callblock;

public final class BuildConfig {
  public final static String FLAVOR = "";
  public static String[] colorCode ={
	        "#35c6ab", "#00a185", "#1ecd6e", 
	        "#1ab05d", "#2b97de", "#247eba", 
	        "#9c55b8", "#903faf", "#f2c500", 
	        "#f59d00", "#f49c00", "#e87f03", 
	        "#d65400", "#ea4b35", "#c13725", 
	        "#ffb61c", "#ffd060", "#ff5f5f", 
	        "#ff7979", "#b6db49", "#92c500", 
	        "#cf9fe7", "#ddbcee", "#a8dff4", 
	        "#33b5e5", "#475577", "#28324e",
	        "#fba026", "#f37934", "#1abc9c",
	        "#00299b", "#1e8cdf", "#133392",
	        "#2e7ecc","#0b8fdd"
	         
	    };
}
