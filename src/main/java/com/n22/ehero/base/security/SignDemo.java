/*
 * Demonstrates protecting a message by encrypting it with ThreeDES under the shared key field,
 * then signing the ciphertext with a private key from a PKCS12 file. The signature is checked
 * against a certificate before the ciphertext is decrypted again. main shows the required order:
 * encode, sign, verify, decode.
 */
package com.n22.ehero.base.security;

/**
 * 数字签名示例
 */

public class SignDemo {
	/**
	 * encode and decode both read this field, so the key must be unchanged between them.
	 */
	String key = "REPLACE_WITH_24BYTE_KEY!";

	//签名方法
	public String sign(String srcText){
		// Resolved from the classpath on every call; if the resource is absent, getResource
		// returns null and getPath throws NullPointerException.
		String p12File=this.getClass().getResource("/cert/ehero/ehero.p12").getPath();
		String keyName="ehero";//pkcs12 文件中私钥key的名称
		String password="<p12-password>";//pkcs12 文件的密码
		
		//初始化 签名工具
		SignTool tool=new SignTool(p12File, keyName, password);
		
		//开始签名
		String signature=tool.sign(srcText);
		//返回签名值
		return signature;
	}
	
	//验签方法
	public boolean verSign(String srcText,String signature){
		
		// Verification succeeds only if this certificate matches the private key used in sign.
		String crtFile=this.getClass().getResource("/cert/ehero/ehero.crt").getPath();
		
		//初始化 验签工具
		VerifySignTool tool=new VerifySignTool(crtFile);
		
		//开始 验签
		boolean result=tool.verifySign(srcText, signature);
		
		//返回验签结果
		return result;
	}
	
	//加密密文
	public String encode(String msg)throws Exception{
		String desStr= ThreeDES.encode(msg, key);
		return desStr;
	}
	
	//解密密文
	public String decode(String desStr)throws Exception{
		String msg= ThreeDES.decode(desStr, key);
		return msg;
	}
	public static void main(String[] args) {
		try{
			String msg="<msg><test>测试报文</test></msg>";//需要签名的报文
			System.out.println("原始报文:"+msg);
			SignDemo sign=new SignDemo();
			//先加密
			String desStr=sign.encode(msg);
			System.out.println("加密报文:"+desStr);
			//在签名
			String signature = sign.sign(desStr);
			System.out.println("签名窜:"+signature);
			//验签名
			boolean result= sign.verSign(desStr, signature);
			System.out.println("验签结果:"+result);
			//最后再解密
			String msgStr= sign.decode(desStr);
			System.out.println("解密报文:"+msgStr);
				
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
