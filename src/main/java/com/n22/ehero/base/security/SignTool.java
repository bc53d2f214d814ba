/*
 * Signs text with an RSA private key held in a PKCS12 keystore file. The constructor loads the
 * keystore once and keeps the alias and password, which sign later reuses to unlock the private
 * key, so that one password must open both the file and the key entry.
 */
package com.n22.ehero.base.security;

import com.n22.ehero.base.tool.Base64Tool;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;

public class SignTool {
	
	private KeyStore keyStore;
	private String keyPasswd;
	private String keyName;
	
	
	public SignTool(String p12File,String keyName,String password){
		try{
			this.setKeyName(keyName);//pkcs12文件中私钥的key
			this.setKeyPasswd(password);//pkcs12文件的密码
			// Any exception while opening or loading the keystore is printed and rethrown as
			// IllegalArgumentException, so construction fails rather than yielding an instance
			// without a keystore.
			InputStream fis = new FileInputStream(p12File);
			 KeyStore keyStore  = KeyStore.getInstance("PKCS12");
			 keyStore.load(fis, password.toCharArray());
			 fis.close();
			 this.setKeyStore(keyStore);
		 }catch(Exception e){
			 e.printStackTrace();
			 throw new IllegalArgumentException(e);//密钥文件或密码错误
		 }
		
	}
	
	//签名方法
	public String sign(String srcText){
		String signStr="";
		try {
			  // Signs the UTF-8 bytes of the text with SHA1WithRSA and returns the signature
			  // Base64-encoded; any failure is rethrown as IllegalStateException instead of
			  // returning the empty initial string.
			  Signature sig = Signature.getInstance("SHA1WithRSA");
		      PrivateKey privateKey = (PrivateKey) this.keyStore.getKey(keyName, this.keyPasswd.toCharArray());
		      sig.initSign( privateKey );
		      sig.update(srcText.getBytes("UTF-8"));
		      byte[] signature = sig.sign();
		      signStr = Base64Tool.encode(signature);
		      System.out.println("signature:"+signStr);
		      
		      
			} catch (Exception e) {
				e.printStackTrace();
				throw new IllegalStateException(e);//签名失败时不返回空签名
			}
			return signStr;
		
	}

	public KeyStore getKeyStore() {
		return keyStore;
	}

	public void setKeyStore(KeyStore keyStore) {
		this.keyStore = keyStore;
	}

	public String getKeyPasswd() {
		return keyPasswd;
	}

	public void setKeyPasswd(String keyPasswd) {
		this.keyPasswd = keyPasswd;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
	
	
}
