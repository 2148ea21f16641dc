// Stand-in written for this project (the map SDK is not served here): the base map behind a map view (only its type is used).
package com.baidu.mapsdkplatform.comapi.map;

public class c {
}
