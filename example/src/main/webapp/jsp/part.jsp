<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %><p id="part">part page for ${param.who} by ${param.by}</p>
