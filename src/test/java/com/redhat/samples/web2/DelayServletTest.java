/*
 * Tests that the servlet's init blocks for at least one second before service writes its fixed
 * text, and that destroy is still running after a two-second wait.
 */
package com.redhat.samples.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

public class DelayServletTest
{

   @Test
   public void initIsSlowThenServiceAnswers() throws Exception
   {
      DelayServlet servlet = new DelayServlet();
      long start = System.nanoTime();
      servlet.init(null);
      assertTrue(System.nanoTime() - start >= 1000000000L);
      StringWriter out = new StringWriter();
      PrintWriter writer = new PrintWriter(out);
      // The proxy returns the shared writer for any response method, so whatever service prints
      // lands in the StringWriter checked below.
      servlet.service(null, (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> writer));
      writer.flush();
      assertEquals("DelayServlet is working", out.toString());
   }

   @Test
   public void destroyHoldsShutdown() throws Exception
   {
      Thread thread = new Thread(new DelayServlet()::destroy);
      // As a daemon, the still-blocked destroy thread won't keep the JVM alive after the test.
      thread.setDaemon(true);
      thread.start();
      thread.join(2000);
      assertTrue(thread.isAlive());
   }

}
