<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<html><body><ul id="persons">
<% for (Object o : (java.util.List) session.getAttribute("persons")) { com.n22.ehero.example.Person p = (com.n22.ehero.example.Person) o; %>
<li><%= p.getName() %> (<%= p.getAge() %>)</li>
<% } %>
</ul></body></html>
