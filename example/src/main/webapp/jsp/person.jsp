<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<html><body>
<p id="person">name=${person.name} age=${person.age} count=${person.count} salary=${person.salary} birthday=${person.birthday}</p>
<p id="strings">requestString=${name} requestDate=${birthday} requestUrlencode=${remark} param=${param.name}</p>
</body></html>
