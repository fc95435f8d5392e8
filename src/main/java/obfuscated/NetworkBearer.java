package obfuscated;

public enum NetworkBearer{

	/**
	 * provides the invalid network bearers */
	ENUM_NETWORK_BEARER_INVALID(-1),
	
	/**
	 * 3G network bearer */
	ENUM_NETWORK_BEARER_3G,
	
	/**
	 * WIFI network bearer */
	ENUM_NETWORK_BEARER_WIFI,
	
	/**
	 * Other network bearer */
	ENUM_NETWORK_BEARER_OTHERS;

private final int value;

	/**
	 * ENUM_NETWORK_BEARER_INVALID sets the counter to 0, so 3G is 0, WIFI 1 and OTHERS 2.
	 */
	NetworkBearer(){
		
		this.value = NetworkBearerCounter.counter++;
	}
	
	NetworkBearer(int value){
		
		this.value = value;
		NetworkBearerCounter.counter = this.value + 1;
	}
}
