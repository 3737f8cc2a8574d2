// Stand-in for the unserved Tencent COS SDK: the result of a request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
