/*
 * Writes a generated Java source string to a .java file and compiles it in-process with javac,
 * sending compiler diagnostics to a .txt file beside the source. build closes the source writer
 * before compiling so the full text is on disk, then hands the diagnostic writer to the compiler.
 * main assembles a sample class with public fields, an all-fields constructor and a getter and
 * setter per field, writing source and classes under the classpath root.
 */
package com.n22.ehero.base.tool;

import com.sun.tools.javac.Main;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class JavacTool {
	public static  void build(String classDef,String className,String javaPath,String classPath){
		// The compiler gets this concatenated path while the writer uses new File(javaPath, ...),
		// so both name the same file only when javaPath ends with a separator.
		String pathandFile=javaPath+className+".java";
		File f=new File(javaPath, className+".java");
		File inf=new File(javaPath, className+".txt");
		PrintWriter pw = null;
		PrintWriter pwinf = null;
		try{
			pw=new PrintWriter(new FileWriter(f));
			pwinf=new PrintWriter(new FileWriter(inf));
			pw.println(classDef);
			System.out.println("creat java file success:"+f.getPath());
		}catch(IOException e){
			e.printStackTrace(); 
		}finally{  
		    if(pw!=null)
		    	pw.close();  
		}
		System.out.println("begin to compile class file");
		// The -d option puts the class file under classPath, in subdirectories that match the
		// package declared in classDef.
		String[] cpargs={"-d",classPath,pathandFile};
		Main.compile(cpargs, pwinf);
		if(pwinf!=null)
			pwinf.close();
	}
	
	public static void buildJar(){
	}
	
	public static void main(String[]args){
		String javaPath=JavacTool.class.getResource("/").getPath();
		String classPath=JavacTool.class.getResource("/").getPath();
		StringBuffer classStr=new StringBuffer();
		String className="NewClass";
		String[] fieldNames={"f1","f2","f3"};
		String[] fieldTypes={"String","Float","Date"};
		classStr.append("package com.ehero.test.model;\n");
		classStr.append("import java.util.*;\n");
		classStr.append("import java.lang.*;\n");
		classStr.append("public class "+className+"\n");
		classStr.append("{ \n");
		for(int i=0;i<fieldNames.length;i++){
			classStr.append("public "+fieldTypes[i]+" ");
			classStr.append(fieldNames[i]+";"+"\n");
		}
		classStr.append("public "+className+"(");
		for(int i=0;i<fieldNames.length;i++){
			classStr.append(fieldTypes[i]+" ");
			classStr.append(fieldNames[i]);
			// The parenthesis closes only after the last parameter, so with three fields the
			// header reads (String f1,Float f2,Date f3); the arrays need at least one entry.
			if(i==fieldNames.length-1)
				classStr.append(")");
			else
				classStr.append(",");
		}
		classStr.append("{\n");
		for(int i=0;i<fieldNames.length;i++){
			classStr.append("this."+fieldNames[i]+"=");
			classStr.append(fieldNames[i]+";"+"\n");
		}
		classStr.append("}\n");
		
		for(int i=0;i<fieldNames.length;i++){
			classStr.append("public "+fieldTypes[i]+" ");
			classStr.append("get"+StringTool.up1stLetter(fieldNames[i])+"()");
				classStr.append("{\n");
				classStr.append("return this."+fieldNames[i]+";\n");
			classStr.append("}\n");
			
			classStr.append("public void ");
			classStr.append("set"+StringTool.up1stLetter(fieldNames[i])+"("+fieldTypes[i]+" "+fieldNames[i]+")");
				classStr.append("{\n");
				classStr.append("this."+fieldNames[i]+"="+fieldNames[i]+";\n");
			classStr.append("}\n");
		}
		classStr.append("}\n");
		
		build(classStr.toString(),className,javaPath,classPath);
	}
}
