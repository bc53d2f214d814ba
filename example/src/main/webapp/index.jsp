<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="e" uri="http://ehero.n22.com/tags" %>
<html>
<head>
<title>ehero-base example</title>
<script type="text/javascript" src="${pageContext.request.contextPath}/js/tree.js"></script>
<script type="text/javascript">
function goToPage(n) {
	if (n === undefined) n = document.getElementById('toPage').value;
	location.href = '?pageContainer.currentPage=' + n;
}
function page(delta) { goToPage(parseInt(document.getElementById('currentPage').value) + delta); }
function firstPage() { goToPage(1); }
function lastPage() { goToPage(document.getElementById('pageNum').value); }
function previousPage() { page(-1); }
function nextPage() { page(1); }
function show(code) { alert(code); }
</script>
</head>
<body>
<h2>ehero-base tags</h2>

<h3>form, input, label</h3>
<e:form name="person" id="person" action="/person/save.do" repeatSubmit="false">
	<e:label text="职业"/>: <e:input id="name" type="text" value="张三"/>
	<e:input id="age" type="hidden" value="30"/>
	<e:input id="password" type="passwd" value=""/>
	<e:input id="birthday" type="calendar" value="<%= new java.util.Date() %>"/>
	<e:input id="count" type="time" value="5"/>
	<input type="submit" value="save"/>
</e:form>

<h3>execute (bean method), bind</h3>
<e:execute beanName="personApi" method="greet" var="greeting"><e:exeParam value="ehero"/></e:execute>
<p id="greeting">${greeting}</p>
<e:execute beanName="personApi" method="areas" var="areas"/>
<p id="bind"><e:bind bind="${areas[1]}" express="${'$'}{item.code}: ${'$'}{item.name}"/></p>

<h3>select, radio, checkbox, read-only</h3>
<e:select bind="${areas}" value="item.code" text="item.name" name="area" id="area" title="--" selectedValue="2"/>
<e:select bind="${areas}" value="item.code" text="item.name" name="radio" viewtype="radio" selectedValue="4"/>
<e:select bind="${areas}" value="item.code" text="item.name" name="check" viewtype="checkbox" selectedValue="${areas.subList(1, 3)}"/>
<e:select bind="${areas}" value="item.code" text="item.name" name="label" readonly="true" selectedValue="5"/>

<h3>select group</h3>
<e:selectGroup id="group" bind="${areas}" code="item.code" parentItemCode="item.parent" text="item.name">
	<e:selectItem name="country"/>
	<e:selectItem name="city"/>
</e:selectGroup>

<h3>tree</h3>
<e:tree treeId="tree" treeName="地区" bind="${areas}" nodeId="${'$'}{item.code}" parentNode="item.parent"
	nodeName="${'$'}{item.name}" onClick="show('${'$'}{item.code}')"/>

<h3>calendar</h3>
<e:calendar id="calendar" dateHandler="dateHandler" spreadDay="15" tablewidth="400"/>

<h3>data table (sql builder)</h3>
<e:dataTable id="sqlTable" var="row" sqlBuilder="com.n22.ehero.example.PersonQuery.list" rowNum="5">
	<e:tableCell title="姓名">${row.name}</e:tableCell>
	<e:tableCell title="年龄">${row.age}</e:tableCell>
	<e:tableCell title="生日">${row.birthday}</e:tableCell>
</e:dataTable>

<h3>data table (query template)</h3>
<e:dataTable id="templateTable" var="row" dataSrc="template" queryTemplate="person_age.vm" rowNum="5">
	<e:tableCell title="姓名">${row.name}</e:tableCell>
	<e:tableCell title="年龄">${row.age}</e:tableCell>
</e:dataTable>

<h3>data table (bind)</h3>
<e:dataTable id="bindTable" var="row" dataSrc="bind" bind="${areas}" rowNum="3">
	<e:tableCell title="code">${row.code}</e:tableCell>
	<e:tableCell title="name">${row.name}</e:tableCell>
</e:dataTable>

<h3>data list</h3>
<e:dataList var="item" dataSrc="sql" sqlBuilder="com.n22.ehero.example.PersonQuery.list" rowNum="4">
	<span>${item.name}</span>
</e:dataList>

<h3>include</h3>
<e:include pageUrl="/jsp/part.jsp" isStatic="false"><e:param name="who" value="included"/><e:param name="by" value="index.jsp"/></e:include>

<h3>button</h3>
<e:button id="ok" text="保存" width="80" height="24" bgColor1="#ffffff" bgColor2="#3366cc" onclick="alert('ok')"/>

<h3>actions</h3>
<ul>
	<li><a href="person/save.do?name=Li&age=30&count=5&salary=1.5&birthday=2001-02-03&remark=a%2520b">save (class action, forward with ${'$'}{name})</a></li>
	<li><a href="person/saveAll.do?name=a&name=b&age=1&age=2">saveAll (requestList, redirect)</a></li>
	<li><a href="bean/find.do?name=Wang">find (Spring bean action)</a></li>
	<li><a href="person/export.do">export to Excel</a></li>
	<li><a href="download/log.do?path=${pageContext.servletContext.getRealPath('/WEB-INF/classes/')}/&filename=timmer-config.xml">download a file</a></li>
</ul>
<form action="person/upload.do" method="post" enctype="multipart/form-data"><input type="file" name="file"/><input type="submit" value="upload one"/></form>
<form action="upload/multi.do" method="post" enctype="multipart/form-data"><input type="text" name="text" value="echo"/><input type="file" name="f1"/><input type="file" name="f2"/><input type="submit" value="upload many"/></form>
</body>
</html>
