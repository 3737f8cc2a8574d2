// Stand-in for the unserved Tencent COS SDK: the storage service. Objects live on the server
// stand-in started in this JVM (server.FcServer), at <server>/cos/<key>; writing one needs the
// session token of the credentials the provider fetched (get_qcloud_config).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.PresignedUrlRequest;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import server.FcServer;

public class CosXmlSimpleService {

    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** The object's URL; reading it needs no credentials. */
    public String getPresignedURL(PresignedUrlRequest request) throws CosXmlClientException {
        return objectUrl(request.getCosPath());
    }

    /** The URL of the object with this key on the server stand-in. */
    public String objectUrl(String cosPath) throws CosXmlClientException {
        FcServer server = FcServer.current();
        if (server == null) {
            throw new CosXmlClientException("COS stand-in: no server stand-in is running");
        }
        StringBuilder url = new StringBuilder(server.baseUrl()).append("/cos");
        try {
            for (String segment : cosPath.split("/")) {
                if (!segment.isEmpty()) {
                    url.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new CosXmlClientException(e.getMessage());
        }
        return url.toString();
    }

    /** The session token of valid credentials, fetched through the provider when needed. */
    public String sessionToken() throws CosXmlClientException {
        try {
            return ((SessionQCloudCredentials) credentialProvider.getCredentials()).getToken();
        } catch (QCloudClientException e) {
            throw new CosXmlClientException("COS stand-in: " + e.getMessage());
        }
    }
}
