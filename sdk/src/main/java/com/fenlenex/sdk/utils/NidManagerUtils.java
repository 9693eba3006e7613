/*
 * Keeps a running total for each MAC key, raising it by a random step from 0 to 255 on every call.
 * It returns a short hex code made from the total's decimal text. A single shared instance is
 * created lazily through the holder class.
 */
package com.fenlenex.sdk.utils;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class NidManagerUtils {

    private Map<String , Integer> manager = new ConcurrentHashMap<>();

    private NidManagerUtils(){ }

    private static class Singleton{
        private static final NidManagerUtils manager = new NidManagerUtils();
    }

    public static NidManagerUtils getInstance(){
        return Singleton.manager;
    }

    public String getNId(String mac){
        Integer vaule = manager.get(mac);
        if(Objects.isNull(vaule)){
            vaule = 0;
        }
        vaule += (int)(Math.random()*256);
        String hexData = ByteUtils.string2HexString(String.valueOf(vaule));

        // A two-character result is padded with 00, and a longer one is cut to its first four
        // characters.
        if(hexData.length() == 2){
            hexData += "00";
        }
        if(hexData.length() >= 4){
            hexData = hexData.substring(0 , 4);
        }

        manager.put(mac , vaule);
        return hexData;
    }

}
